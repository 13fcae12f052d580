/*
 * Lists the four arithmetic operations, with a helper that gives each one its English display
 * name.
 */
package app.operations;

public  enum Operator {
    MULT,ADD,SUB, DIV;

    /**
     * The names returned are the keys that OperationHub.getQuiz accepts, and a null argument
     * throws NullPointerException at the switch.
     */
    public final static String displayName(Operator op){
        String result = "";
        switch (op){
            case MULT:
                result = "Multiplication";
                break;
            case ADD:
                result = "Addition";
                break;
            case SUB:
                result = "Subtraction";
                break;
            case DIV:
                result = "Division";
                break;
            default:
                result = "";
        }
        return  result;
    }
}
