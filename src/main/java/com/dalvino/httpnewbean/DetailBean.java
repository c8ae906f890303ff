/*
 * Named subtype of the launcher app bean, with a fixed serialVersionUID for serialization.
 */
package com.dalvino.httpnewbean;

/**
 * The app shown on the detail page, passed to the fragment as a Serializable argument.
 */
public class DetailBean extends DangbeiLauncherAppBean {
    private static final long serialVersionUID = 1L;
}
