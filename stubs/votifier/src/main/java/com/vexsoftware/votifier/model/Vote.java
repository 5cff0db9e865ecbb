// Stand-in for the Votifier plugin (no registry serves it): only the members that the plugins call.
package com.vexsoftware.votifier.model;

/**
 * One vote, by the voter's name.
 */
public class Vote {
    private final String username;

    public Vote(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
