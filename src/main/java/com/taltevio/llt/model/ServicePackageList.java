/*
 * One category name with its packages in classes, both public fields.
 */
package com.taltevio.llt.model;

import java.io.Serializable;
import java.util.List;

public class ServicePackageList implements Serializable {
    public String service_category_name;
    public List<ServicePackage> classes;
}
