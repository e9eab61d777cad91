/*
 * Serializable wrapper exposing a public list of meeting-order summaries.
 */
package com.taltevio.llt.model;

import java.io.Serializable;
import java.util.List;

public class MeetingOrderList implements Serializable {
 public List<MeetingOrderItem> list;
}
