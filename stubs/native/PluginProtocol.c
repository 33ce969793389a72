/* Stand-in for the native library PluginProtocol that UnityPlayerActivity loads. */
