/*
 * Token reply that nests itself: each entry of tokenList is another TokenOutPut with its own
 * domain and expiry.
 */
package com.syvero.network.tooncloud.response;

import java.util.List;

/**
 * A cloud storage token for one domain, valid until endDateTime (ms); tokenList holds the tokens
 * of the other domains.
 */
public class TokenOutPut {
    public String domain;
    public String stoken;
    public long endDateTime;
    public List<TokenOutPut> tokenList;
}
