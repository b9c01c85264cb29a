package com.renbetia.networking.responses;

/**
 * One help document of the fee dashboard: a title and the link it opens, as a help video has.
 */
public class DocumentResponse extends VideoResponse {
}
