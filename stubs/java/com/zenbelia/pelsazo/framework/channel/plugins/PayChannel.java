// Replacement of the platform framework: pay channel type.
package com.zenbelia.pelsazo.framework.channel.plugins;

import android.os.Bundle;

public interface PayChannel {
    void request(int requestCode, Bundle bundle, PluginListener listener);

    void complete();
}
