/*
 * Adds nothing to MainActivity; all of its behaviour comes from the base class.
 */
package com.dalvino.activity;

import base.main.MainActivity;

public class NecessaryInstalledActivity extends MainActivity {
}
