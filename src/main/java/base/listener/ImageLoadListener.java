/*
 * One no-argument callback, imageLoaged, for listeners waiting on an image.
 */
package base.listener;

public interface ImageLoadListener {

    /**
     * 图片加载完毕监听
     */
    public void imageLoaged();
}
