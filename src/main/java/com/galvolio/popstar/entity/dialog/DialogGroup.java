/*
 * Provides a modal overlay layer on a parent group's scene, covered by a half-transparent black
 * backdrop, and tracks whether it is showing. show attaches the dialog to its parent the first
 * time and afterwards only makes it visible again. dismiss hides it but leaves it attached, while
 * cancel detaches it, so the next show attaches it again. Each transition calls the optional
 * callback after the flag has changed.
 */
package com.galvolio.popstar.entity.dialog;

import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.entity.layer.Layer;
import com.galvolio.lib.entity.layer.MatchLayer;
import com.galvolio.lib.entity.primitive.Rectangle;
import com.galvolio.lib.input.touch.TouchEvent;
import com.galvolio.lib.opengl.vbo.VertexBufferObjectManager;
import com.galvolio.lib.util.color.Color;

/**
 * @package com.galvolio.popstar.entity.dialog
 */

public class DialogGroup extends MatchLayer {
    /**
     * Group the dialog attaches itself to on show and detaches from on cancel; the constructor
     * also takes the scene from it.
     */
    private EntityGroup mParent;

    public interface IDialogCallback {
        void onShow(DialogGroup dialog);

        void onDismiss(DialogGroup dialog);

        void onCancel(DialogGroup dialog);
    }

    /**
     * Guards every transition: show acts only when false, dismiss and cancel only when true, so
     * repeated calls do nothing and fire no callback.
     */
    private boolean mShowing = false;

    private IDialogCallback iDialogCallback;
    protected VertexBufferObjectManager pVertexBufferObjectManager;

    public DialogGroup(EntityGroup mParent) {
        super(mParent.getScene());
        this.mParent = mParent;
        // Cached so subclasses can pass it to each sprite they build.
        pVertexBufferObjectManager = getVertexBufferObjectManager();
        this.setIgnoreTouch(false);
        // Backdrop as large as the dialog itself, black at alpha 0.5, attached first so every
        // later child draws over it.
        Rectangle mBgRect = new Rectangle(0,0,getWidth(),getHeight(), getVertexBufferObjectManager());
        mBgRect.setColor(Color.BLACK);
        mBgRect.setAlpha(0.5f);
        this.attachChild(mBgRect);


    }

    //*********************80***********************//
    // Public Methods
    //*********************80***********************//
    public void show() {
        if(!mShowing) {
            mShowing = true;

            // After dismiss the dialog is still a child, so making it visible is enough; on the
            // first show or after cancel it has no parent and must be attached.
            if(hasParent()) {
                // dialog hasParent, only need to restore
                this.setVisible(true);
            }
            else {
                mParent.attachChild(this);
            }

            if(iDialogCallback!=null) {
                iDialogCallback.onShow(this);
            }
        }
    }

    public void dismiss() {
        if(mShowing) {
            // hide only, the dialog stays attached
            this.setVisible(false);

            mShowing = false;
            if(iDialogCallback!=null) {
                iDialogCallback.onDismiss(this);
            }
        }
    }

    public void cancel() {
        if(mShowing) {
            // detach from parent
           mParent.detachChild(this);

            mShowing = false;
            if(iDialogCallback!=null) {
                iDialogCallback.onCancel(this);
            }
        }
    }

    //*********************80***********************//
    // Getter & Setter
    //*********************80***********************//
    public EntityGroup getDialogParent() {
        return mParent;
    }

    /**
     * Accepts any Layer and stores it as the group used by later show and cancel calls.
     */
    public void setDialogParent(Layer mParent) {
        this.mParent = mParent;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void setDialogCallback(IDialogCallback iDialogCallback) {
        this.iDialogCallback = iDialogCallback;
    }


    @Override
    public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return true;
    }
}
