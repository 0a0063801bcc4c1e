/*
 * Adds nothing to FileProvider; it only gives the provider its own class name.
 */
package com.milavia.poprummy.Logic;

import android.support.v4.content.FileProvider;

public class shareProvider extends FileProvider {
}
