/*
 * Empty class with no fields or methods, separate from MeetingOrderDetail.
 */
package com.taltevio.llt.model;

public class MeetingOderDetail {

}
