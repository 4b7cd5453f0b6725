package com.selvatro.sdkIslandPayConsumer.exceptions;

//this exceptions is to control if an IBAN is in good format
public class WrongIBANFormatException extends RuntimeException{
}
