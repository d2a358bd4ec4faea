// Stand-in for AndroidAutoSize (me.jessyan.autosize), written for this project: the secondary units (pt, in, mm) the layouts may use.
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE, PT, IN, MM
}
