// Stand-in for AndroidAutoSize (me.jessyan.autosize), written for this project: an Activity that picks its own design size.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    /** true: the design size is a width; false: a height. */
    boolean isBaseOnWidth();

    /** The design width (or height) in dp that the screen is scaled to. */
    float getSizeInDp();
}
