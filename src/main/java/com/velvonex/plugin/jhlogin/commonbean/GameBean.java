/*
 * Holds a game's id and version as strings, named after the keys in the sample JSON in the class
 * comment; unset fields stay null.
 */
package com.velvonex.plugin.jhlogin.commonbean;

public class GameBean {

    /**
     * game_version : 1.0.0
     * game_id : 3996
     */

    private String game_version;
    private String game_id;

    public void setGame_version(String game_version) {
        this.game_version = game_version;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_version() {
        return game_version;
    }

    public String getGame_id() {
        return game_id;
    }
}
