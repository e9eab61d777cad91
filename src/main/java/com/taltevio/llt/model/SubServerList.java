package com.taltevio.llt.model;

import java.io.Serializable;

/**
 * Gson target of ServerListBiz.getSubServerList; no screen reads any field of it.
 */
public class SubServerList implements Serializable {

}
