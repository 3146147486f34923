package com.obvarex.youren.model.snapchat;

import java.io.Serializable;

/** Part of SnapchatItem (the posts model); its fields are read by no code yet. */
public class SnapMember implements Serializable {
}
