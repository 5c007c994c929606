package com.baidu.frontia;

import android.app.Application;

/**
 * Stand-in for the Baidu Frontia SDK's Application base class. The push service behind it can't be
 * had here, so it adds nothing to android.app.Application.
 */
public class FrontiaApplication extends Application {
}
