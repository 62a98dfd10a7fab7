package com.velvonex.common.interfaces;

/**
 * Told when the channel shows no exit dialog of its own, so the game handles exit itself.
 */
public interface ExitCallBackLister {

    void onNotExitDialog();
}
