package com.taltevio.llt.model;

import java.io.Serializable;

/**
 * Child service of a MeetingPackage; callers only use it as a list element type.
 */
public class MeetingServiceItem implements Serializable {

}
