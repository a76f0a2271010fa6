#!/bin/bash
# Recomputes scripts/excluded.txt from scratch: compiles everything, leaves out each file with a
# compile error, and repeats until the rest compiles (class folders are cleared each round, so
# classes of left-out files cannot hide a failure). Prints what changed against git HEAD's list.
set -u
repo=$(cd "$(dirname "$0")/.." && pwd); cd "$repo"
head_list=$(mktemp)
git show HEAD:scripts/excluded.txt > "$head_list" 2>/dev/null || true
head -1 "$head_list" > scripts/excluded.txt
mkdir -p target
log=target/update-excluded.log
for i in $(seq 1 40); do
  rm -rf target/classes
  mvn -B -o -q compile > "$log" 2>&1
  if ! grep -q 'ERROR' "$log"; then echo "compiles after $i rounds"; break; fi
  grep -oE "(file://)?$repo/target/sources/[^:]+\.(kt|java)" "$log" | sed -E "s#^(file://)?$repo/target/sources/##" | sort -u > target/bad.txt
  echo "round $i: $(wc -l < target/bad.txt) files with errors"
  if [ ! -s target/bad.txt ]; then grep ERROR "$log" | head -20; exit 1; fi
  cat target/bad.txt >> scripts/excluded.txt
done
{ head -1 scripts/excluded.txt; sed 1d scripts/excluded.txt | sort -u; } > target/excluded.tmp && cp target/excluded.tmp scripts/excluded.txt
echo "newly built:"; comm -23 <(sed 1d "$head_list" | sort -u) <(sed 1d scripts/excluded.txt)
echo "newly left out:"; comm -13 <(sed 1d "$head_list" | sort -u) <(sed 1d scripts/excluded.txt)
