package com.syvero.content.bean;

/**
 * A picture of a comment as the server lists it (nothing reads its fields yet).
 */
public class PictureOutPut {
}
