/*
 * Stand-in for androidx.viewbinding (not served by any registry Maven reaches): the two members
 * that the PowerSpinner library's generated bindings call.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
  View getRoot();
}
