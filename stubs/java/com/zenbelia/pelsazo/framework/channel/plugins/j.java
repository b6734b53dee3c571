// Replacement of the platform framework: listener of the share panel's buttons.
package com.zenbelia.pelsazo.framework.channel.plugins;

import com.zenbelia.sdk.standard.beans.PelsaZoResponse;

public interface j {
    void setPositiveButton(PelsaZoResponse response, int action);

    void setNegativeButton(PelsaZoResponse response, int action);
}
