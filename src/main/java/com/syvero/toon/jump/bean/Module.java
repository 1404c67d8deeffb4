/*
 * Describes routing targets: a Module has a name and a list of Path entries. Each Path maps a name
 * to a scheme, host and router path, and holds Params keyed by parameter name. Path and Params are
 * inner non-static classes, so they are built from an enclosing instance, for example module.new
 * Path(...) and then path.new Params(...). Adding a null Path or Params is ignored.
 */
package com.syvero.toon.jump.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Module {
    private String moduleName;
    /**
     * Despite its name this is a list, not a map: duplicate paths are kept, order follows the
     * addPath calls, and the getter returns the live list.
     */
    private List<Path> pathHashMap = new ArrayList<>();

    public Module(String moduleName) {
        this.moduleName = moduleName;
    }

    public void addPath(Path path){
        if(path != null){
            pathHashMap.add(path);
        }
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public List<Path> getPathHashMap() {
        return pathHashMap;
    }

    /**
     * Replacing the list with null makes the next addPath throw NullPointerException, because
     * addPath checks only its argument.
     */
    public void setPathHashMap(List<Path> pathHashMap) {
        this.pathHashMap = pathHashMap;
    }

    public class Path {
        private String pathName;
        private String scheme;
        private String host;
        private String routerPath;
        /**
         * These flags start as false and true. The constructor never touches them, so only their
         * setters change them.
         */
        private boolean isOpenParamsFlag = false;
        private boolean isCanFinish = true;
        private HashMap<String,Params> paramsHashMap = new HashMap<>();


        public Path(String pathName,String scheme, String host, String routerPath) {
            this.pathName = pathName;
            this.scheme = scheme;
            this.host = host;
            this.routerPath = routerPath;
        }

        /**
         * Params are keyed by paramsName, so adding a second Params with the same name replaces
         * the first. A null paramsName is accepted as a HashMap key.
         */
        public void putParams(Params params){
            if(params != null){
                paramsHashMap.put(params.paramsName,params);
            }
        }

        public String getScheme() {
            return scheme;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getRouterPath() {
            return routerPath;
        }

        public void setRouterPath(String routerPath) {
            this.routerPath = routerPath;
        }

        public boolean isOpenParamsFlag() {
            return isOpenParamsFlag;
        }

        public void setOpenParamsFlag(boolean openParamsFlag) {
            isOpenParamsFlag = openParamsFlag;
        }

        public boolean isCanFinish() {
            return isCanFinish;
        }

        public void setCanFinish(boolean canFinish) {
            isCanFinish = canFinish;
        }

        public String getPathName() {
            return pathName;
        }

        public void setPathName(String pathName) {
            this.pathName = pathName;
        }

        public HashMap<String, Params> getParamsHashMap() {
            return paramsHashMap;
        }

        /**
         * The map is stored as given, so a null here makes later putParams calls fail.
         */
        public void setParamsHashMap(HashMap<String, Params> paramsHashMap) {
            this.paramsHashMap = paramsHashMap;
        }

        public class Params{
            private String paramsName;
            private String realName;
            /**
             * The -2 field default never survives, because the only constructor always overwrites
             * cardType, and isRequare as well.
             */
            private int cardType = -2;
            private Object value;
            private boolean isRequare = false;

            public Params(String paramsName, String realName, int cardType, Object value, boolean requare) {
                this.paramsName = paramsName;
                this.realName = realName;
                this.cardType = cardType;
                this.value = value;
                isRequare = requare;
            }

            public String getParamsName() {
                return paramsName;
            }

            public void setParamsName(String paramsName) {
                this.paramsName = paramsName;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public int getCardType() {
                return cardType;
            }

            public void setCardType(int cardType) {
                this.cardType = cardType;
            }

            public Object getValue() {
                return value;
            }

            public void setValue(Object value) {
                this.value = value;
            }

            public boolean isRequare() {
                return isRequare;
            }

            public void setRequare(boolean requare) {
                isRequare = requare;
            }
        }
    }
}
