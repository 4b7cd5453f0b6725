package com.selvatro.sdkIslandPayConsumer.exceptions;

//this exceptions is to control if a SWIFT code is in good format
public class WrongSWIFTFormatException extends RuntimeException{

}
