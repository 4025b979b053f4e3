/*
 * Stand-in for androidx.databinding:viewbinding, which the registry does not serve: the one member
 * the module's binding classes implement. Compiled for the build and the tests, not packaged.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A class that binds the views of one layout. */
public interface ViewBinding {
  /** The root view of the bound layout. */
  @NonNull
  View getRoot();
}
