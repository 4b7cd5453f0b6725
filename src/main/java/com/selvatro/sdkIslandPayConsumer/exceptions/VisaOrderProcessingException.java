package com.selvatro.sdkIslandPayConsumer.exceptions;

//this exceptions is to control when visa order are in process
public class VisaOrderProcessingException extends RuntimeException{

}
