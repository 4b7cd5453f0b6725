package com.selvatro.sdkIslandPayConsumer.exceptions;

//this exceptions is to control if a wallet does not contains wallets configuration
public class WalletConfigurationDoesNotExistException extends RuntimeException {
}
