package com.taltevio.llt.model;

import java.io.Serializable;

/**
 * Gson target of ServerListBiz.getServerList; no screen reads any field of it.
 */
public class ServerList implements Serializable {

}
