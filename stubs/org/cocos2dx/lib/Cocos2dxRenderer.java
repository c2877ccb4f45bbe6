/*
 * Stand-in for the engine's renderer: the game scenes are drawn by the native engine, which is not
 * available here, so it draws nothing.
 */
package org.cocos2dx.lib;

public class Cocos2dxRenderer {
    public Cocos2dxRenderer() {
    }
}
