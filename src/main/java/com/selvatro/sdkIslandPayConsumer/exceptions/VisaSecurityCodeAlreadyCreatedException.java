package com.selvatro.sdkIslandPayConsumer.exceptions;

//this exceptions is to control when a visa security code was already created
public class VisaSecurityCodeAlreadyCreatedException extends RuntimeException{

}
