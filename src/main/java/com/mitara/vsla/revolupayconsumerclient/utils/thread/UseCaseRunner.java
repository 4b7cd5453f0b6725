/*
 * Runs a UseCase on a request through a ThreadTask and sends the outcome to one of two listeners.
 * A thrown exception goes to the ExceptionHandler; otherwise the returned response goes to the
 * CallBack. The three collaborators are fixed at construction and reused by every run call.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.thread;

import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class UseCaseRunner<Request, Response> {


    public interface CallBack<Response> {
        void onFinish(Response response);
    }

    public interface ExceptionHandler {
        void onExceptionThrown(Exception exception);
    }

    private CallBack<Response> callBack;
    private UseCase<Request, Response> useCase;
   private ExceptionHandler exceptionHandler;


    public UseCaseRunner(UseCase<Request, Response> useCase, CallBack<Response> callBack, ExceptionHandler exceptionHandler) {
        this.callBack = callBack;
        this.useCase = useCase;
        this.exceptionHandler = exceptionHandler;
    }

    public void run(final Request request) {
        new ThreadTask<Void, Request, Response>() {
            // Holds the failure caught in doInBackground so onPostExecute can pick the handler.
            // Each run builds a new task, so this value never carries over between calls.
            private Exception exception;

            @Override
            protected Response doInBackground(Void... params) {
                try {
                    return useCase.execute(request);
                } catch (Exception e) {
                    exception = e;
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Response response) {
                if (exception != null) {

                    exceptionHandler.onExceptionThrown(exception);


                } else {
                    callBack.onFinish(response);
                }
            }
        }.run();
    }
}
