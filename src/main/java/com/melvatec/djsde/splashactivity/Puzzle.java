/*
 * Loads one word-grid level from a semicolon-separated stage CSV asset and then tracks which cells
 * and words the player has uncovered. The constructor turns the level number into a stage file and
 * a position within that stage. getLvlInfo reads the rows between that level's START and END
 * markers to collect the letters, the bonus words and the grid rows. reduceGrid then trims the
 * rows and allocates revealed, and loadWords scans the grid for horizontal and vertical runs.
 * After loading, checkForCorrectWord, wordRevealed and getHint update wordFound, revealed and
 * notYetRevealed, and levelCleared reports when notYetRevealed is empty.
 */
package com.melvatec.djsde.splashactivity;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.util.Log;

import com.opencsv.CSVReader;
import com.melvatec.djsde.splashactivity.utils.GridIndex;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Puzzle implements Serializable {

    private String TAG="Puzzle class:";

    /**
     * startP and endP record that this level's START and END rows have been seen; startG and endG
     * bound the grid section, and endG is only ever set together with endP, so grid collection
     * stops at the level's END row.
     */
    private boolean startP = false;
    private boolean endP =false;
    private boolean startG =false;
    private boolean endG =false;
    private int lvl = -1;
    private int LEVEL;

    private static String lvlPre = "LEVEL";
    private static String startPre ="START";
    private static String endPre ="END";
    private static String gridPre ="PUZZLE";
    private static String bonusPre ="BONUS WORDS:";
    private static String letterPre ="LETTERS:";

    /**
     * colGS is the first CSV column taken into the grid and is fixed at 1, so column 0 with the
     * marker cell is left out; colGE grows to the rightmost non-empty cell of any grid row; rowGS
     * and rowGE are only printed by logGrid.
     */
    private int rowGS = 0;
    private int rowGE = 0;
    private int colGS = 0;
    private int colGE = 0;

    // max height and Length for grid
    private static int maxH;
    /**
     * Both are static, so each load overwrites them for every instance; they size revealed in
     * reduceGrid, while getMaxH and getMaxL compute from gridVal instead.
     */
    private static int maxL;


    // grid characters, '*' marks an empty cell
    // 1st dimension for rows vertical or no of rows
    // 2nd dimension for columns horizontal or grid Length
    private List<List<Character>> gridVal = new ArrayList<>();

    // letter values and word values for puzzle
    private ArrayList<Character> letters= new ArrayList<>();
    /**
     * Filled by loadWords in scan order; index i of words also indexes wordFound and the four
     * coordinate lists.
     */
    private ArrayList<String> words= new ArrayList<>();
    /**
     * Parallel with bonusFound: loadBonusWords adds one false flag for each bonus word it adds.
     */
    private ArrayList<String> bonusWords= new ArrayList<>();

    // word load check
    public ArrayList<Boolean> wordFound = new ArrayList<>();
    public ArrayList<Boolean> bonusFound = new ArrayList<>();
    // starting and ending grid position of each word
    private ArrayList<Integer> wordStartX;
    /**
     * X values are row indices and Y values column indices, so a horizontal word has equal start
     * and end X and a vertical one has equal start and end Y; all four lists are created in
     * loadWords and stay null before it runs.
     */
    private ArrayList<Integer> wordStartY;
    private ArrayList<Integer> wordEndX;
    private ArrayList<Integer> wordEndY;

    // variable for revealed board and biggest dimensions for which, board is made
    public boolean[][] revealed;

    /**
     * Gets one entry per letter of every word, so a cell shared by an across word and a down word
     * appears twice; removeFromNotYetRevealed drops every copy.
     */
    private List<GridIndex> notYetRevealed=new ArrayList<>();
    // till now revealed grid indices to be considered for this level. is used in restoring already cleared grid index
    private List<GridIndex> revealedGridIndices=new ArrayList<>();

    private AssetManager assetManager;
    AssetFileDescriptor descriptor;

    /**
     * Scans wg_dict.csv rows of word;meaning and keeps the meaning for each wordList entry that
     * matches case-insensitively, keyed by the lowercased word. Each row needs at least two cells.
     * An IOException is printed and the map built so far is returned.
     */
    public HashMap<String,String> fetchDictionaryForLevel(AssetManager assetManager,ArrayList<String> wordList){
        HashMap<String,String> dictionary=new HashMap<>();
        try {
            InputStream in = assetManager.open("wg_dict.csv");
            CSVReader reader = new CSVReader(new InputStreamReader(in, "UTF-8"), ';');
            String[] nextLine;
            while ((nextLine = reader.readNext()) != null) {
                // nextLine[] is an array of values from the line
                String word = nextLine[0];
                String meaning = nextLine[1];
                // The size check comes before matching, so once every word has a meaning the next
                // row ends the loop; entries that differ only in case count once in the map, so
                // the size is never reached and the whole file is read.
                if(dictionary.size()==wordList.size()){
                    break;
                }
                for(String str: wordList){
                    if(str.equalsIgnoreCase(word)){
                        dictionary.put(word.toLowerCase(),meaning);
                    }
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dictionary;
    }

    private String lTAG;
    /**
     * LEVEL must be assigned before getLvlInfo, which derives the stage file and the level within
     * the stage from it.
     */
    Puzzle(AssetManager assetManager, int passedLevel){
        lTAG="constructor";
        this.LEVEL= passedLevel;
        Log.i("puzzle class",lTAG);
        getLvlInfo(assetManager);

    }
    /**
     * Loads nothing: the lists stay empty, and revealed and the coordinate lists stay null.
     */
    public Puzzle(){

    }
    private void getLvlInfo(AssetManager assetManager) {
        // reads the stage csv file of the level and builds the puzzle from it
        lTAG="getLvlInfo";
        try{

            int lvl=-1;

            // logic to calculate stage and lvl in stage passed
            int stage=((LEVEL-1)/CONSTANTS.LEVEL_PER_STAGE)+1;
            int levelInStage=(LEVEL-1)%CONSTANTS.LEVEL_PER_STAGE+1;

            InputStream in = assetManager.open("stage"+stage+".csv");
            CSVReader reader = new CSVReader(new InputStreamReader(in, "UTF-8"), ';');
            String[] nextLine;

            while ((nextLine = reader.readNext()) != null) {
                // nextLine[] is an array of values from the line
                String firstCell =  nextLine[0].toUpperCase();
                firstCell=firstCell.trim();
                System.out.println("firstCell "+firstCell);
                // A LEVEL row updates the local lvl, and a START row only counts when lvl equals
                // levelInStage, so earlier levels in the file are skipped.
                if (firstCell.startsWith(lvlPre)){
                    lvl=extractLevel(lvlPre,firstCell);
                    System.out.println("level found"+lvl+"  "+firstCell +"  ");
                }
                if (firstCell.equals(startPre) && lvl==levelInStage){
                    if(!startP){
                        startP=true;
                    }
                }
                if(firstCell.equals(endPre)){
                    if(startP && !endP){
                        endP=true;
                        endG=true;
                        Log.i(TAG+""+lTAG+":Level", String.valueOf(lvl));
                    }
                }
                // The PUZZLE row itself becomes the first grid row: startG is set here, so the
                // next block adds a row and its cells from column 1 onward are collected too.
                if (firstCell.startsWith(gridPre)  && startP && !endP && !startG && !endG){
                    startG=true;
                    colGS=1;
                    colGE=1;
                }
                // On the END row endG is already set above, so no row is added for it.
                if(startP && !endP && startG && !endG){
                    // add a new list for every row, only when grid is started
                    gridVal.add(new ArrayList<Character>());

                }

                // LETTERS: and BONUS WORDS: cells are recognised in any column of any row inside
                // the level, but only with exact upper-case prefixes, because the raw cell is
                // tested.
                for (int i=0;i<nextLine.length;i++){
                    String value = nextLine[i];

                    if(startP && !endP){

                        if(value.startsWith(letterPre)){
                            String uprValue= extractLetters(letterPre,value);
                            for (int j = 0; j < uprValue.length(); j++) {
                                letters.add(uprValue.charAt(j));
                            }
                            Log.i(TAG+""+lTAG+":Extracted Letters",uprValue);
                        }
                        if(value.startsWith(bonusPre)){
                            loadBonusWords(bonusPre,value);
                        }

                        if(startG && !endG){

                            // colGE ends up as the widest non-empty column over all grid rows, and
                            // reduceGrid later uses it as the grid width.
                            if(!value.equals("")){
                                if(colGE<i){
                                    colGE=i;
                                }
                            }
                            // Empty cells become '*'; rows are not padded, so each grid row holds
                            // as many cells as its CSV row has from column 1 on.
                            if(i>=colGS){
                                char val='*';
                                if(!value.equals("")){
                                    val = value.charAt(0);
                                }

                                // add to last list in gridVal. That is corresponding row in this gridInstance
                                gridVal.get(gridVal.size()-1).add(val);
                            }
                        }
                    }

                }

                if(endG){
                    if(endP){break;}

                }
            }
            reader.close();

            //valid grid is formed now on lists
            reduceGrid();
            logGrid();

            //valid word is created here
            loadWords();
            logWords();

        }catch (Exception e){
            Log.e(TAG+""+lTAG,e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Removes every occurrence of the prefix, trims, splits on commas with optional spaces and
     * joins the pieces, e.g. "LETTERS: A, B ,C" gives "ABC"; letter case is kept as written.
     */
    private static String extractLetters(String lettPre ,String value){
        String uprValue="";
        value = value.replace(lettPre, "");
        //trim all left spaces

        value = value.trim();
        String[] letters = value.split("\\s*,\\s*");
        for(String str : letters){
            uprValue=uprValue.concat(str);
        }
        return uprValue;
    }

    /**
     * Strips a leading prefix and trims, so "LEVEL 12" gives 12; when Utility.strIsNum rejects the
     * rest, as with "LEVEL X", it returns -1, which never equals a levelInStage.
     */
    private static int extractLevel(String lvlPre, String value){
        value = value.replaceFirst("^" + lvlPre, "");
        //trim all left spaces

        value = value.trim();
        return Utility.strIsNum(value)?Integer.valueOf(value):-1;
    }

    /**
     * "BONUS WORDS: cat, dog" adds "cat" and "dog", each with a false flag; NA or N/A as the first
     * item means none. Splitting an empty remainder still yields one empty item, which is added as
     * a bonus word.
     */
    private void loadBonusWords(String bnsPre, String value){
        lTAG="loadBonusWord";
        value = value.replaceFirst("^" + bnsPre, "");
        //trim all left spaces

        value = value.trim();
        String[] bonusWord = value.split("\\s*,\\s*");
        if(bonusWord.length>0){
            if(!bonusWord[0].trim().equals("NA") && !bonusWord[0].trim().equals("N/A")){
                for(String wordString : bonusWord){

                    Log.i(TAG+""+lTAG, wordString);
                    bonusWords.add(wordString.trim());
                    bonusFound.add(false);
                }
            }else{
                Log.i(TAG+""+lTAG,"N/A");
            }
        }else{

            Log.i(TAG+""+lTAG, "no word found");
        }

    }

    // words are read across rows and down columns
    private void loadWords(){
        lTAG="loadWords";

        // A run counts as a word only when it has two or more letters: it starts at a letter whose
        // left (or upper) neighbour is '*' or the border and whose right (or lower) neighbour is a
        // letter. Example: a row "*CAT*" gives "CAT" from (i,1) to (i,3).
        int sizeH=gridVal.size();
        int sizeL=colGE-colGS+1;
        wordStartX=new ArrayList<Integer>();
        wordEndX=new ArrayList<Integer>();

        wordStartY=new ArrayList<Integer>();
        wordEndY=new ArrayList<Integer>();
try{
        // a word starts at a letter with '*' or the border before it and a letter after it
        for (int i = 0; i < gridVal.size(); i++) {
            for (int j = 0; j < gridVal.get(0).size(); j++) {
                if(gridVal.get(i).get(j)!='*'){

                    // The j!=sizeL-1 test keeps the j+1 lookup inside the row, since a letter in
                    // the last column cannot start a horizontal word.
                    if((j==0||gridVal.get(i).get(j-1)=='*') && j!=sizeL-1){
                        if(gridVal.get(i).get(j+1)!='*'){
                            StringBuilder uprValBuilder= new StringBuilder();
                            for (int k = j; k < gridVal.get(i).size() && gridVal.get(i).get(k) != '*'; k++) {
                                uprValBuilder.append(gridVal.get(i).get(k));


                                notYetRevealed.add(new GridIndex(i,k));
                            }
                            wordStartY.add(j);
                            wordEndY.add(j+uprValBuilder.length()-1);
                            wordStartX.add(i);
                            wordEndX.add(i);
                            words.add(uprValBuilder.toString());
                            wordFound.add(false);
                        }
                    }
                    // Same rule down column j; i!=sizeH-1 keeps the i+1 lookup inside the grid.
                    if((i==0||gridVal.get(i-1).get(j)=='*') && i!=sizeH-1){
                        if(gridVal.get(i+1).get(j)!='*'){
                            StringBuilder uprValBuilder= new StringBuilder();
                            for (int k = i; k < sizeH && gridVal.get(k).get(j) != '*'; k++) {
                                uprValBuilder.append(gridVal.get(k).get(j));


                                notYetRevealed.add(new GridIndex(k,j));
                            }
                            wordStartY.add(j);
                            wordEndY.add(j);
                            wordStartX.add(i);
                            wordEndX.add(i+uprValBuilder.length()-1);
                            words.add(uprValBuilder.toString());
                            wordFound.add(false);
                        }
                    }
                }
            }
        }
        }catch(Exception e){
            Log.e(TAG+""+lTAG,e.toString());
            e.printStackTrace();
        }

    }
    /**
     * Width counts CSV columns colGS..colGE, e.g. colGS 1 and colGE 5 give 5 cells; longer rows
     * are cut to that width, and revealed is allocated all false at maxH by maxL.
     */
    private void reduceGrid(){

        // clear all unused values beyond colGE

        // grid length starts from 1 so no -1 while subtracting
        int gridLength =(colGE-colGS+1);

        for (int i = 0; i < gridVal.size(); i++) {
            if(gridVal.get(i).size() > gridLength){
                gridVal.get(i).subList(gridLength,gridVal.get(i).size()).clear();
            }
        }


        maxH=gridVal.size();
        maxL=gridLength;


       //hide all shows
        revealed=new boolean[maxH][maxL];

    }

    /**
     * Result is true exactly when notYetRevealed is empty, i.e. every letter cell of every word
     * has been revealed through getHint or wordRevealed.
     */
    public boolean levelCleared(){
        Log.i("levelcleared",notYetRevealed.size()+"");
        boolean allRevealed=false;
        for(int i=0;i<notYetRevealed.size();i++){

        }
        if(notYetRevealed.size()==0){
            allRevealed=true;
        }
        return allRevealed;
    }

    /**
     * Removes every entry equal to (i,j), covering cells shared by two words, and records (i,j) in
     * revealedGridIndices only when something was removed, so revealing a cell again adds nothing.
     */
    private void removeFromNotYetRevealed(int i, int j){
        // removal by value
        Iterator<GridIndex> ite = notYetRevealed.iterator();
        boolean removed=false;
        while(ite.hasNext()){

            GridIndex gi = ite.next();
            if(gi.getI()==i && gi.getJ()==j){
                ite.remove();
                removed=true;
            }
        }
        if(removed){
            revealedGridIndices.add(new GridIndex(i,j));
        }

    }
    /**
     * Returns the live list, not a copy.
     */
    public List<GridIndex> getRevealedGridIndices(){
        return revealedGridIndices;
    }
    /**
     * Scans in row-major order for the first letter cell not yet revealed, reveals it, removes it
     * from notYetRevealed and lets wordByLetterInd mark any word it completes. If no such cell
     * exists, a GridIndex from the no-argument constructor is returned.
     */
    public GridIndex getHint(){
        Log.i("getHint","called");
        // reveal the first letter that is not revealed already

        int i=0;
        int j=0;
        GridIndex rgi =new GridIndex();
        while (i<gridVal.size()){
            j=0;
            while(j<gridVal.get(i).size()){
                if(!revealed[i][j] && gridVal.get(i).get(j)!='*'){
                    revealed[i][j]=true;
                    removeFromNotYetRevealed(i,j);
                    rgi=new GridIndex(i,j);
                    wordByLetterInd(rgi);
                    Log.i("puzzle",i+"+"+j);
                    break;
                }
                j++;
            }
            // The inner break leaves j below the row size, which is how a found cell stops the
            // outer loop; e.g. a hit at (2,3) exits with j=3 while the row has more cells.
            if(j!=gridVal.get(i).size()){break;}
            i++;
        }
        return rgi;


    }


    /**
     * Sets wordFound for each word not yet found that contains gi (per
     * GridIndex.liesBetweenOrEqual on its start and end) and whose cells are now all revealed.
     */
    private void wordByLetterInd(GridIndex gi){
        int max=words.size();
        for(int i=0;i<max;i++){
            if(!wordFound.get(i) && gi.liesBetweenOrEqual(wordStartX.get(i),wordStartY.get(i),wordEndX.get(i),wordEndY.get(i)) && isWordRevealed(i)){
               wordFound.set(i,true);
            }
        }
    }
    /**
     * Walks the word's cells along its row or column and returns false at the first unrevealed
     * one.
     */
    public boolean isWordRevealed(int wordInd){
        int startX=wordStartX.get(wordInd);
        int endX=wordEndX.get(wordInd);

        int startY=wordStartY.get(wordInd);
        int endY=wordEndY.get(wordInd);

        // row is same (horizontal)
        if(startX==endX){
            for (int i = startY; i <= endY; i++) {
                if(!revealed[startX][i]){
                    return false;
                }
            }
        }
        // column is same(vertical)
        else if(endY==startY){
            for (int i = startX; i <= endX; i++) {
                if(!revealed[i][startY]){
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * indexOf matches exactly and case-sensitively and takes the first occurrence; a main word
     * takes priority over a bonus word with the same text.
     */
    public WordCheckResult checkForCorrectWord(String value) {
        int indexOfWord = words.indexOf(value);
        int indexOfBonus = bonusWords.indexOf(value);

        return checkForCorrectWord(indexOfWord,indexOfBonus);

    }
    /**
     * A NEW_WORD result only sets wordFound and carries the word's coordinates and index; revealed
     * and notYetRevealed change only when wordRevealed is called with that index.
     */
    public WordCheckResult checkForCorrectWord(int indexOfWord,int indexOfBonus) {
        WordCheckResult wordCheckResult;
            if (indexOfWord != -1) {
                if(!wordFound.get(indexOfWord)){
                    wordFound.set(indexOfWord,true);
                    wordCheckResult = new WordCheckResult(CONSTANTS.NEW_WORD, wordStartX.get(indexOfWord), wordStartY.get(indexOfWord), wordEndX.get(indexOfWord), wordEndY.get(indexOfWord),indexOfWord);
                }else{
                    wordCheckResult = new WordCheckResult(CONSTANTS.WORD_ALREADY_FOUND, wordStartX.get(indexOfWord), wordStartY.get(indexOfWord), wordEndX.get(indexOfWord), wordEndY.get(indexOfWord),indexOfWord);
                }
            }  else if(indexOfBonus != -1){
                if(!bonusFound.get(indexOfBonus)){
                    bonusFound.set(indexOfBonus,true);
                    wordCheckResult = new WordCheckResult(CONSTANTS.NEW_BONUS_WORD);
                }else{
                    wordCheckResult = new WordCheckResult(CONSTANTS.BONUS_ALREADY_FOUND);
                }
            }else{
                wordCheckResult = new WordCheckResult(CONSTANTS.WRONG_WORD);
            }
        return wordCheckResult;
    }

    /**
     * Marks every cell of the word in revealed and removes each one from notYetRevealed, which is
     * what levelCleared checks.
     */
    public void wordRevealed(int wordInd) {
        int startX = wordStartX.get(wordInd);
        int endX = wordEndX.get(wordInd);

        int startY = wordStartY.get(wordInd);
        int endY = wordEndY.get(wordInd);


        // row is same (horizontal)
        if (startX == endX) {
            for (int i = startY; i <= endY; i++) {
                System.out.println("revealed called on" + startX + " " + i);
                revealed[startX][i] = true;
                removeFromNotYetRevealed(startX,i);
            }
        }
        // column is same(vertical)
        else if (endY == startY) {
            for (int i = startX; i <= endX; i++) {
                System.out.println("revealed called on" + i + " " + endY);
                revealed[i][startY] = true;
                removeFromNotYetRevealed(i, startY);
            }
        }

    }

    /**
     * Logs the column bounds and then each row of gridVal as one string.
     */
    public void logGrid(){
        lTAG="logGrid";
        StringBuilder tmpv;
        Log.i("Grid is of form","\n "+
                "rowGS "+String.valueOf(rowGS)+
                " colGS "+String.valueOf(colGS)+"\n"+
                "rowGE "+String.valueOf(rowGE)+
                " colGE "+String.valueOf(colGE)+"\n"+
                "size "+String.valueOf(rowGE-rowGS+1)+"="+String.valueOf(gridVal.size())+"X"+String.valueOf(colGE-colGS+1)
        );
       try{
           for (int i = 0; i < gridVal.size(); i++) {
               tmpv=new StringBuilder();
               for (int j = 0; j < gridVal.get(i).size(); j++) {
                   tmpv.append(gridVal.get(i).get(j));
               }
               Log.i("gridVal"+String.valueOf(i),tmpv.toString());
           }
       }catch(Exception e){
           Log.e(TAG+""+lTAG,e.toString());
           e.printStackTrace();
       }

    }
    public void logWords(){
        lTAG="logWords";
        System.out.println(lTAG);
        for (int i = 0; i < words.size(); i++) {
            Log.i(TAG+""+lTAG+String.valueOf(i),words.get(i));
            Log.i("sx",String.valueOf(wordStartX.get(i)));
            Log.i("sy",String.valueOf(wordStartY.get(i)));
            Log.i("ex",String.valueOf(wordEndX.get(i)));
            Log.i("ey",String.valueOf(wordEndY.get(i)));
        }
    }

    /**
     * Read from gridVal rather than the static maxH and maxL; getMaxL takes the first row's width
     * and returns 0 for an empty grid.
     */
    public int getMaxH() {

        return gridVal.size();
    }

    public int getMaxL() {
        return gridVal.size()>0?gridVal.get(0).size():0;
    }

    public int getLEVEL() {
        return LEVEL;
    }

    /**
     * This and the other list getters return the live lists, so changes made by callers change the
     * puzzle's state.
     */
    public ArrayList<Character> getLetters() {
        return letters;
    }

    public ArrayList<String> getWords() {
        return words;
    }

    public ArrayList<String> getBonusWords() {
        return bonusWords;
    }

    public void logRevealedWords(){

    }

    public List<List<Character>> getGridVal(){
        return this.gridVal;
    }

    public char getGridChar(int i, int j){
        return gridVal.get(i).get(j);
    }

    public int getLetterLength() {
        return letters.size();
    }

    public String getWordAtIndex(int index) {
        return words.get(index);
    }

    public int getWordLength() {
        return words.size();
    }
    public int getWordFoundLength() {
        return wordFound.size();
    }

    /**
     * Sets the flag only; it does not reveal any cells.
     */
    public void addWordFound(int index) {
        wordFound.set(index, true);
    }
    public Boolean getWordFound(int index) {
        return wordFound.get(index);
    }

    public int getWordStartX(int wordIndex) {
        return wordStartX.get(wordIndex);
    }
    public int getWordStartY(int wordIndex) {
        return wordStartY.get(wordIndex);
    }
    public int getWordEndX(int wordIndex) {
        return wordEndX.get(wordIndex);
    }
    public int getWordEndY(int wordIndex) {
        return wordEndY.get(wordIndex);
    }

    /**
     * Needs revealed to have been allocated, which happens only after a load reaches reduceGrid.
     */
    public boolean getRevealed(int i, int j){
        return revealed[i][j];
    }
}
