// Replacement of the platform framework: listener type handed to a pay channel.
package com.zenbelia.pelsazo.framework.channel.plugins;

public interface PluginListener {
}
