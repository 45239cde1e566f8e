/*
 * Compound ConstraintLayout that inflates four edit rows (photo, user name, email and password)
 * and gives each a header from string resources. Callers then fill in the user name, email and
 * photo through the setters and attach click listeners to individual rows. The constructor wires
 * every row, so each public method can be used as soon as the view exists. The password row always
 * shows a fixed mask, and no setter changes it.
 */
package org.brimeria.basic.profile.edit;

import app.res.LayoutIds;
import res.StringIds;
import app.res.ViewIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.brimeria.core.shared.views.editItems.EditItemPhotoView;
import org.brimeria.core.shared.views.editItems.EditItemView;

public class EditBasicInfoView extends ConstraintLayout {

    // region Children

    private final Context context;


    private EditItemView userNameItem;

    private EditItemView emailItem;

    private EditItemView passwordItem;

    private EditItemPhotoView photoItem;

    // endregion


    // region CTOR

    public EditBasicInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Runs in the constructor so all row fields are set before any public setter can be
        // called.
        initViews();
    }

    // endregion


    // region Initialization

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the inflated layout its child, and the returned view is
        // this layout itself, so the lookups below search its own subtree.
        View view = inflater.inflate(LayoutIds.viewEditBasicInfo, this, true);

        // Each id must exist in the inflated layout; otherwise findViewById returns null and the
        // header setup below throws.
        photoItem = view.findViewById(ViewIds.editBasicInfoPhoto);
        userNameItem = view.findViewById(ViewIds.editBasicInfoUserName);
        emailItem = view.findViewById(ViewIds.editBasicInfoEmail);
        passwordItem = view.findViewById(ViewIds.editBasicInfoPassword);

        photoItem.setItemHeader(getResources().getString(StringIds.PHOTO_HEADER));
        photoItem.setItemText(getResources().getString(StringIds.PHOTO_TEXT));

        userNameItem.setItemHeader(getResources().getString(StringIds.USER_NAME_HEADER));

        emailItem.setItemHeader(getResources().getString(StringIds.EMAIL_HEADER));

        passwordItem.setItemHeader(getResources().getString(StringIds.PASSWORD_HEADER));
        // The real password is never put in this view; the row only shows this mask.
        passwordItem.setItemText("••••••••");
    }

    // endregion


    // region Public API

    public void loadPhoto(Object data, long signature) {
        // Passes the data and signature through to the photo row unchanged.
        photoItem.loadPhoto(data, signature);
    }
    
    public void setEmail(String email) {
        emailItem.setItemText(email);
    }

    /**
     * Listeners attach to the single row, not to this whole layout, so clicks outside the rows
     * reach none of them.
     */
    public void setOnEmailClickListener(OnClickListener listener) {
        emailItem.setOnClickListener(listener);
    }

    public void setOnPasswordClickListener(OnClickListener listener) {
        passwordItem.setOnClickListener(listener);
    }

    public void setOnPhotoClickListener(OnClickListener listener) {
        photoItem.setOnClickListener(listener);
    }

    public void setOnUserNameClickListener(OnClickListener listener) {
        userNameItem.setOnClickListener(listener);
    }

    public void setUserName(String name) {
        userNameItem.setItemText(name);
    }

    // endregion

}
