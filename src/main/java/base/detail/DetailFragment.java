/*
 * Base for detail-screen fragments that turns lifecycle and visibility-hint calls into four hooks
 * for subclasses. onActivityCreated and the first visible hint both call initPrepare, and
 * whichever comes second triggers onFirstUserVisible, so it runs only once both have happened.
 * Later visible hints go to onUserVisible. The first invisible hint goes to onFirstUserInvisible
 * and later ones go to onUserInvisible. onCreate fills detailBean from the arguments and caches
 * the hosting NewDetailActivity in instance for subclasses.
 */
package base.detail;

import android.os.Bundle;
import android.util.Log;

import com.dalvino.activity.NewDetailActivity;
import com.dalvino.constant.Constant;
import com.dalvino.httpnewbean.DetailBean;

public abstract class DetailFragment extends BaseFragment {

    protected DetailBean detailBean;
    protected NewDetailActivity instance;

    private String tag = getClass().getSimpleName();
    private boolean isPrepared;//标志位，标志已经初始化完成。
    /**
     * Each flips to false on the first matching hint, so the first-only hooks fire at most once
     * per fragment instance.
     */
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPrepare();
    }

    /**
     * 是fragment可以执行加载数据操作
     * onActivityCreated及首次可见时各调用一次
     */
    public synchronized void initPrepare() {
        // onActivityCreated之后fragment被设置为可见，则会执行下面的onFirstUserVisible()方法
        // 首次setUserVisibleHint(true)会在该方法之前调用，所以不会造成重复加载
        if (isPrepared) {
            // 加载数据操作,只执行一次.
            onFirstUserVisible();
        } else {
            // The first caller only records readiness; if setUserVisibleHint(true) never arrives,
            // onFirstUserVisible never runs.
            isPrepared = true;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Missing arguments throw here and a value of another type fails the cast; both cases
            // land in the catch, so detailBean is never null after onCreate.
            detailBean = (DetailBean) getArguments().getSerializable(Constant.Detail_Bean);

            if (detailBean == null) {
                detailBean = new DetailBean();
            }
        } catch (Exception e) {

            if (detailBean == null) {
                detailBean = new DetailBean();
            }
        }

        if (instance == null) {
            // Cached once; the cast requires the host to be a NewDetailActivity, otherwise
            // onCreate throws ClassCastException.
            instance = (NewDetailActivity) getActivity();
        }

    }

    protected abstract void initData();


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                //加载操作,先于onFirstUserVisible方法执行.
                initPrepare();
            } else {
                //每次可见执行的操作,后于onFirstUserVisible方法执行.
                onUserVisible();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                //不可见执行的操作.
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() { //销毁fragment时调用
        super.onDestroy();
        Log.d("test", this.getClass().getName() + "-------------onDestory");
    }

    @Override
    public void onStop() { //停止fragment时调用
        super.onStop();
    }

    public abstract void onFirstUserVisible();

    public abstract void onUserVisible();

    public abstract void onUserInvisible();

    /**
     * 第一次不可见时的操作
     */
    public abstract void onFirstUserInvisible();
}
