/*
 * A group that shows itself inside a parent given at construction. The first show attaches it to
 * that parent, and a later show after dismiss only makes it visible again. dismiss hides it but
 * leaves it attached, while exit detaches it. Both act only while mShowing is true, so exit after
 * dismiss does nothing. getParent always returns the stored parent.
 */
package com.galvolio.popstar.entity;

import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.lib.opengl.vbo.VertexBufferObjectManager;

public class TipGroup extends EntityGroup {
    protected VertexBufferObjectManager pVertexBufferObjectManager = getVertexBufferObjectManager();
    private EntityGroup mParent;
    private boolean mShowing = false;
    public TipGroup(EntityGroup parent) {
        super(parent.getScene());
        this.mParent = parent;
    }

    public void show(){
        if(!mShowing){
            mShowing = true;
            // After dismiss the group is still attached, so it only needs to be made visible; the
            // first show attaches it instead.
            if(hasParent()){
                setVisible(true);
            }else{
                mParent.attachChild(this);
            }
        }
    }

    public void dismiss(){
        if(mShowing){
            setVisible(false);
            mShowing = false;
        }
    }

    public void exit(){
        if(mShowing){
            mParent.detachChild(this);
            mShowing = false;
        }
    }



    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public EntityGroup getParent() {
        return mParent;
    }
}
