package com.garnevia.sslapp.Bean;

/**
 * Answer of api/place/comments.jhtml (ApiService.getPoints, which nothing calls): no field is read.
 */
public class BuryPointResult {
}
