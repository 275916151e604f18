/*
 * Holds a route reply: a message plus a list of RouteResult entries, each with a name and a
 * lonlats string. The RouteResult setters turn null into an empty string. MapRoute's own setters
 * store whatever they are given, null included.
 */
package com.garnevia.sslapp.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 地图的导航路线
 */

public class MapRoute implements Serializable {
    @Override
    public String toString() {
        return "MapRoute{" +
                "message=" + message +
                ", result=" + result +
                '}';
    }

    private Message message;
    private List<RouteResult> result;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public List<RouteResult> getResult() {
        return result;
    }

    public void setResult(List<RouteResult> result) {
        this.result = result;
    }

    /**
     * A non-static inner class, so each RouteResult carries a reference to an enclosing MapRoute
     * and needs one to be created.
     */
    public class RouteResult implements Serializable{
        private String name;
        /**
         * All of the route's coordinates are kept as one unparsed string.
         */
        private String lonlats;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name == null ? "" : name;
        }

        public String getLonlats() {
            return lonlats;
        }

        public void setLonlats(String lonlats) {
            this.lonlats = lonlats == null ? "" : lonlats;
        }

        @Override
        public String toString() {
            return "RouteResult{" +
                    "name='" + name + '\'' +
                    ", lonlats='" + lonlats + '\'' +
                    '}';
        }
    }


}
