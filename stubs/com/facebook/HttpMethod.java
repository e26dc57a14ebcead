// Stand-in for Facebook's SDK (not rebuilt).
package com.facebook;

public enum HttpMethod { GET, DELETE }
