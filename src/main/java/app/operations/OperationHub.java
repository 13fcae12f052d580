/*
 * Holds one quiz object per arithmetic operation and hands out the right one by its display name,
 * so callers can work through the shared Quiz interface. A number range set here is passed to all
 * four quizzes at once, which keeps them in the same mode.
 */
package app.operations;

import android.content.Context;

import app.quizzes.AdditionQuiz;
import app.quizzes.DivisionQuiz;
import app.quizzes.MultiplicationQuiz;
import app.quizzes.SubtractionQuiz;

public class OperationHub {

    private MultiplicationQuiz multiplication;
    private AdditionQuiz addition;
    private SubtractionQuiz subtraction;
    private DivisionQuiz division;
    private Context context;

    /**
     * Stores the four quizzes as given; setNumberRange later calls each of them, so none of them
     * may be null.
     */
    public OperationHub(MultiplicationQuiz mult, AdditionQuiz add, SubtractionQuiz sub, DivisionQuiz div, Context c){
        this.multiplication = mult;
        this.context = c;
        this.setAddition(add);
        this.setSubtraction(sub);
        this.setDivision(div);
    }

    /**
     * Compares the name exactly, case included, against the strings Operator.displayName returns.
     * Any other name, such as "addition", gives null, and a null name throws NullPointerException.
     */
    public Quiz getQuiz(String quizName){
        if(quizName.equals("Multiplication")){
            return getMultiplication();
        } else if(quizName.equals("Addition")){
            return getAddition();
        }
        else if(quizName.equals("Subtraction")){
            return getSubtraction();
        }
        else if(quizName.equals("Division")){
            return getDivision();
        }
        else{
            return null;
        }
    }


    public MultiplicationQuiz getMultiplication() {
        return multiplication;
    }


    public void setAddition(AdditionQuiz addition) {
        this.addition = addition;
    }


    public void setDivision(DivisionQuiz division) {
        this.division = division;
    }

    public void setSubtraction(SubtractionQuiz subtraction) {
        this.subtraction = subtraction;
    }



    public AdditionQuiz getAddition() {
        return addition;
    }

    /**
     * Sends the same string to every quiz, but each quiz only acts on "10" and "100".
     */
    public void setNumberRange(String numberRange) {
        this.addition.setNumberRange(numberRange);
        this.subtraction.setNumberRange(numberRange);
        this.multiplication.setNumberRange(numberRange);
        this.division.setNumberRange(numberRange);
    }

    public SubtractionQuiz getSubtraction() {
        return subtraction;
    }

    public DivisionQuiz getDivision() {
        return division;
    }


}
