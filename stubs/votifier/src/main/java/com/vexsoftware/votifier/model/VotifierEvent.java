// Stand-in for the Votifier plugin (no registry serves it): only the members that the plugins call.
package com.vexsoftware.votifier.model;

/**
 * Called when a vote arrives.
 */
public class VotifierEvent {
    private final Vote vote;

    public VotifierEvent(Vote vote) {
        this.vote = vote;
    }

    public Vote getVote() {
        return vote;
    }
}
