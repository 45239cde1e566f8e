/*
 * Holds a link's action type and action id; type 0 is the empty action, whose id is always the
 * EMPTY_ACTION_ID marker.
 */
package org.brimeria.core.utils.links;

import java.util.Objects;

import org.parceler.Parcel;

@Parcel
public class LinkAction {
    
    private static final String EMPTY_ACTION_ID = "EMPTY_ACTION_ID";
    
    final int linkActionType;
    final String actionId;
    
    private LinkAction(int linkActionType, String actionId) {
        this.linkActionType = linkActionType;
        this.actionId = actionId;
    }
    
    public static LinkAction createActionLink(int linkActionType, String actionId) {
        // The id must be non-null even for type 0, where it is then replaced by the marker.
        Objects.requireNonNull(actionId);
    
        if (linkActionType == 0) {
            return new LinkAction(linkActionType, EMPTY_ACTION_ID);
        }
    
        return new LinkAction(linkActionType, actionId);
    }
    
    public static LinkAction createEmptyActionLink() {
        return new LinkAction(0, EMPTY_ACTION_ID);
    }
    
    public String getActionId() {
        return actionId;
    }
    
    public int getLinkActionType() {
        return linkActionType;
    }
    
}
