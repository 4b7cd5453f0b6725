package com.selvatro.sdkIslandPayConsumer.exceptions;

//this exceptions is to control when an especific wallet doesnot belong to an user
public class WalletDoesNotBelongToUserException extends RuntimeException{
}
