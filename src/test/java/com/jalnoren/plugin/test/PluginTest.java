package com.jalnoren.plugin.test;

import com.jalnoren.plugins.FakePlugin;

/** A plugin named in BBPluginName (NAME_TEST), so that the activity finds and creates it. */
public class PluginTest extends FakePlugin {
}
