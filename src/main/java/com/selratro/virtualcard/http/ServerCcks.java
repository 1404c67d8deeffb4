/*
 * Pairs a domain name with a server ccks id. Both setters return this for chaining, and any field
 * left unset reads back as null.
 */
package com.selratro.virtualcard.http;

public class ServerCcks {

    private String domainName;
    private String serverCcksId;

    public String getDomainName() {
        return domainName;
    }

    public ServerCcks setDomainName(String domainName) {
        this.domainName = domainName;
        return this;
    }

    public String getServerCcksId() {
        return serverCcksId;
    }

    public ServerCcks setServerCcksId(String serverCcksId) {
        this.serverCcksId = serverCcksId;
        return this;
    }
}
