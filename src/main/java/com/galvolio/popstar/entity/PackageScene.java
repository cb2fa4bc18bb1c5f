/*
 * An empty MatchScene subclass that only adds the IConstant interface.
 */
package com.galvolio.popstar.entity;

import com.galvolio.lib.entity.scene.MatchScene;
import com.galvolio.popstar.util.IConstant;

public class PackageScene extends MatchScene implements IConstant{
    
}
