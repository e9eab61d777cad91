/*
 * Serializable wrapper for a list of nested entries; each entry holds string fields plus
 * maintain_score as a primitive float that defaults to 0.
 */
package com.taltevio.llt.model;

import java.io.Serializable;
import java.util.List;

public class EvaluatorListModle implements Serializable{
    public List<EvaluatoreItem> list;

    public class EvaluatoreItem implements Serializable {
        public String id;
        public String member_name;
        public String member_avatar;
        public float maintain_score;
        public String maintain_end_time;
    }
}
