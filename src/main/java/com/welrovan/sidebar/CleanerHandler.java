package com.welrovan.sidebar;

import android.os.Handler;

/**
 * The type of CleanerActivity's static handler field.
 */
class CleanerHandler extends Handler {
}
