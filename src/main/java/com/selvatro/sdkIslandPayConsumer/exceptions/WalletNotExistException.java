package com.selvatro.sdkIslandPayConsumer.exceptions;

//this exceptions is to control when a wallet does not exist
public class WalletNotExistException extends RuntimeException{

}
