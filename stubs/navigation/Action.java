// Stands in for androidx.navigation.NavAction under the name the app uses; wraps the real one.
package navigation;

import android.os.Bundle;

import androidx.navigation.NavAction;
import androidx.navigation.NavOptions;

public final class Action {

    public final int destinationId;
    public final NavigationOptions navOptions;
    public final Bundle defaultArguments;

    public Action(NavAction action) {
        NavOptions options = action.getNavOptions();
        this.destinationId = action.getDestinationId();
        this.navOptions = options == null ? null : new NavigationOptions(options);
        this.defaultArguments = action.getDefaultArguments();
    }
}
